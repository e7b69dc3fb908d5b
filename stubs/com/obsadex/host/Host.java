// Stand-in for com.obsadex's Host, the creator the first commit's AClosure3 holds a reference to;
// nothing in the tree calls a member of it.
package com.obsadex.host;

public class Host {
}
