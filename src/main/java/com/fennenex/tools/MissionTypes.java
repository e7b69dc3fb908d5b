/*
 * Enum of mission types with a single constant, TYPE_NORMAL.
 */
package com.fennenex.tools;

public enum MissionTypes
{
	TYPE_NORMAL
}
