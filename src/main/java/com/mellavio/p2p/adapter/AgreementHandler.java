/*
 * Opens the agreement page once AgreementUrlTask has fetched its URL on a worker thread. The task
 * posts a message to this handler, and the handler starts HTML5Activity from the adapter's context
 * on the thread the handler is bound to.
 */
package com.mellavio.p2p.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mellavio.p2p.activity.HTML5Activity;
import com.mellavio.p2p.util.LogUtil;

class AgreementHandler extends Handler {
    final InvestmentRecoveryAdapter adapter;

    AgreementHandler(final InvestmentRecoveryAdapter adapter) {
        // The no-argument Handler constructor binds to the constructing thread's Looper. The
        // adapter creates this handler in a field initializer, so messages are handled on the
        // thread that built the adapter.
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what == 1 is acted on, with msg.obj holding the URL string; every other code is
            // ignored.
            case 1: {
                String string = (String) msg.obj;
                LogUtil.i("InvestmentRecoveryAdapter", "string = " + string);
                Intent intent = new Intent(adapter.context,
                        HTML5Activity.class);
                intent.putExtra("HTML5TYPE", 4);
                intent.putExtra("AGREEMENTURL", string);
                adapter.context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
