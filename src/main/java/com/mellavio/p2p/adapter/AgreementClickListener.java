/*
 * Click listener for a row's agreement link: each click creates a cached thread pool and runs the
 * adapter's AgreementUrlTask with the row's lend time and product id, keeping the network fetch
 * off the UI thread.
 */
package com.mellavio.p2p.adapter;

import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

class AgreementClickListener implements View.OnClickListener {

    final InvestmentRecoveryAdapter adapter;

    private final String lendTime;

    private final Integer productId;

    AgreementClickListener(final InvestmentRecoveryAdapter adapter, final String lendTime,
                                      final Integer productId) {
        this.adapter = adapter;
        this.lendTime = lendTime;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        ThreadPoolExecutor tpe = (ThreadPoolExecutor)Executors.newCachedThreadPool();
        // productId is unboxed to int when the task is built, so a null id throws here before any
        // request is made.
        tpe.execute( adapter.new  AgreementUrlTask(lendTime,productId));
    }
}
