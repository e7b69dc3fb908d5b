// Stand-in for com.obsadex's callback base class, which the first commit's com.obsadex.host.AClosure3
// extends; nothing in the tree calls a member of it.
package com.obsadex.core.support;

public abstract class Callback {
}
