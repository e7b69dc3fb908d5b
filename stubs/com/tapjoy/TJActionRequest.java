// Stand-in for the Tapjoy SDK's action request (never issued: no content is ever shown).
package com.tapjoy;

public interface TJActionRequest {
}
