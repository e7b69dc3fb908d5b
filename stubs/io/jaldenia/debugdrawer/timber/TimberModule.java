// Stand-in for the debug drawer's Timber log module (the drawer stand-in shows no modules).
package io.jaldenia.debugdrawer.timber;

public class TimberModule {
}
