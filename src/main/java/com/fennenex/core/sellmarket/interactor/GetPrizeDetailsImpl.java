/*
 * Works out the sale breakdown for a prize on a background thread: it multiplies the prize by the
 * agent and market tax rates from SellConfig, truncating each to an int, and adds both to the
 * prize. It posts the three formatted strings to the callback on the main thread.
 */
package com.fennenex.core.sellmarket.interactor;

import com.fennenex.core.sellmarket.model.SellConfig;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.tools.Functions;

public class GetPrizeDetailsImpl extends InteractorImpl implements GetPrizeDetails {

    private GetPrizeDetailsCallback callback;
    private int prize;
    private SellConfig config;

    @Override
    public void execute(int prize, SellConfig config, GetPrizeDetailsCallback callback) {
        // Assigns the same callback to the inherited field and to the typed field used by
        // notifyResults.
        super.callback = this.callback = callback;
        this.config = config;
        this.prize = prize;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        int agentTax = (int) (config.getAgentTax() * prize);
        final String sAgentTax = String.format("+ %s", Functions.formatNumber(agentTax));
        int marketTax = (int) (config.getMarketTax() * prize);
        final String sMarketTax = String.format("+ %s", Functions.formatNumber(marketTax));
        // Taxes are added, not subtracted: prize 1000 with rates 0.05 and 0.1 gives 50, 100 and a
        // total of 1150.
        int total = prize + agentTax + marketTax;
        final String sTotal = String.format("%s", Functions.formatNumber(total));
        notifyResults(sAgentTax, sMarketTax, sTotal);
    }

    private void notifyResults(final String sAgentTax, final String sMarketTax, final String sTotal) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onGetPrizeDetailsSuccess(sAgentTax, sMarketTax, sTotal);
            }
        });
    }
}
