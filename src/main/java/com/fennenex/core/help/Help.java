/*
 * Full-screen fragment that shows a HelpLayer for a given HelpType. newInstance stores the type in
 * the arguments Bundle, and onCreateView inflates an empty layout. onActivityCreated builds the
 * HelpLayer, wires its finish callback and hands it to miInterfaz as a layer. When the layer
 * reports it is done, the fragment removes the layer and finishes itself.
 */
package com.fennenex.core.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.helplayer.HelpLayer;
import com.fennenex.view.helplayer.model.HelpType;

public class Help extends CommonFragment {

    private static final String HELP_TYPE = "help_type";

    /**
     * Create the fragment only through this factory, because obtainHelpType reads the arguments it
     * sets.
     */
    public static Help newInstance(HelpType helpType) {
        Help fragment = new Help();

        Bundle bundle = new Bundle();
        bundle.putSerializable(HELP_TYPE, helpType);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder view; the visible content is added later as a layer.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inflateView();
    }

    private void inflateView() {
        HelpLayer helpLayer = new HelpLayer(getCustomContext());
        helpLayer.setHelpType(obtainHelpType());
        helpLayer.setHelpLayerCallback(new HelpLayer.HelpLayerCallback() {

            @Override
            public void finishHelpLayerView() {
                finish();
            }

        });

        new Views(helpLayer);

        miInterfaz.setLayer(helpLayer);
    }

    private void finish() {
        // Removes the layer by the safe id of the help layout before asking the interface to
        // finish this fragment.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.help));
        miInterfaz.finishFragment();
    }

    private HelpType obtainHelpType() {
        // Returns null, or fails on missing arguments, if the fragment was not built through
        // newInstance.
        return (HelpType)getArguments().getSerializable(HELP_TYPE);
    }

}
