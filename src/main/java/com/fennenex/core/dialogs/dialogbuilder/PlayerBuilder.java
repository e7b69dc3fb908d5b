/*
 * BasicBuilder on a different layout that also holds a PlayerView, drawn from a Footballer.
 */
package com.fennenex.core.dialogs.dialogbuilder;

import com.fennenex.core.R;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.PlayerView;

// Dialogo basico con la imagen de un jugador
public class PlayerBuilder extends BasicBuilder {

    public static final int LAYOUT_ID = R.layout.inc_player_dialog;
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public PlayerBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    /**
     * BasicBuilder's setters look up inc_basic_dialog ids and iv_close, so inc_player_dialog must
     * provide those views too.
     */
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getSafeLayoutId() {
        return SAFE_LAYOUT_ID;
    }

    /**
     * isMine is passed straight to PlayerView.drawPlayer.
     */
    public void loadPlayer(Footballer footballer, boolean isMine) {
        PlayerView playerView = view.findViewById(R.id.inc_player_dialog_pv_player);
        playerView.drawPlayer(footballer, isMine);
    }
}
