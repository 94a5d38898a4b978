/*
 * Runs a payment upload off the UI thread. doInBackground passes the first four entries of the
 * params array to TwControlAllPay.heepayWechatUpload. onPostExecute then logs the returned token,
 * agent and bill ids with a fixed pay type.
 */
package com.eltator.gamesdk.heeypay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.eltator.gamesdk.net.model.HeepayInfo;
import com.eltator.gamesdk.widget.view.TwControlAllPay;

public class TwAsyncTasks
{

    /**
     * Non-static inner class, so each task needs an enclosing TwAsyncTasks instance to be created.
     */
    public class GetHeepayIdTask extends AsyncTask<Void, Void, HeepayInfo>
    {

        /**
         * Needs at least four entries, or doInBackground throws ArrayIndexOutOfBoundsException.
         */
        private String[] strParams;
        private TwControlAllPay payControl;
        private final String payType = "30";
        private Activity activity;

        public GetHeepayIdTask(Activity activity, String[] params,
                               TwControlAllPay control)
        {

            strParams = params;
            this.payControl = control;
            this.activity = activity;
        }

        @Override
        protected void onPostExecute(HeepayInfo result)
        {
            // A null result from the upload ends the task without logging.
            if (result == null)
            {
                return;
            }

            Log.i("gamesdk", result.getToken_id() + "," + result.getAgent_id() + "," + result.getAgent_bill_id() + "," + payType);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected HeepayInfo doInBackground(Void... params)
        {
            return payControl.heepayWechatUpload(strParams[0], strParams[1], strParams[2], strParams[3]);
        }
    }
}
