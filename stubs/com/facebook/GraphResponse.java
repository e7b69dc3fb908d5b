// Stand-in for the Facebook SDK's Graph API response: here always that of a request that could not
// be made (no session, Facebook not reached).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
