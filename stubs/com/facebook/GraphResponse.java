// Stand-in for the Facebook SDK's Graph API response (its callers read only the data handed with it).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
