/*
 * Reply type for the newspaper request, adding nothing to ServerResponse.
 */
package com.fennenex.core.more.model;

import com.fennenex.connect.ServerResponse;

public class LoadNewspaperResponse extends ServerResponse {
}
