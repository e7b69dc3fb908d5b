/*
 * Server response type that adds no fields beyond ServerResponse.
 */
package com.fennenex.core.improve.model;

import com.fennenex.connect.ServerResponse;

public class PlayerLevelUpEntity extends ServerResponse {
}
