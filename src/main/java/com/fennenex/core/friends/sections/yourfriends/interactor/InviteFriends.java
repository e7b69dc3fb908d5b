/*
 * Contract for inviting friends by Facebook id; it returns no result.
 */
package com.fennenex.core.friends.sections.yourfriends.interactor;

import java.util.List;

public interface InviteFriends {

    void execute(List<String> facebookIds);
}
