/*
 * Use case that takes called-up footballers and a SparseArray of Integer changes keyed by int; its
 * callback reports completion only and carries no data.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import android.util.SparseArray;

import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.Interactor;

import java.util.List;

public interface ChangeAndSavePlayers
{
    void execute(List<Footballer> calledUpFootballers, SparseArray<Integer> changes, Callback callback);

    interface Callback extends Interactor.Callback
    {
        void onRosterSaved();
    }
}
