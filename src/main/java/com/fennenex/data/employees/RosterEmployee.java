/*
 * Employee subtype with no members beyond those it inherits from Employee.
 */
package com.fennenex.data.employees;

public class RosterEmployee extends Employee {
}
