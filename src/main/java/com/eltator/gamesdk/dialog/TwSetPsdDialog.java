/*
 * Collects a new password twice, checks that both fields are filled and match after trimming, then
 * posts a reset request with the user name and session id given to the constructor. On success it
 * shows a toast, notifies the optional callback and closes. On error it only shows the server
 * message and stays open, so the user can retry. initView wires both the submit button and the
 * close icon to onClick.
 */
package com.eltator.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.eltator.gamesdk.dialog.callback.ChangePsdCallBack;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.gamesdk.widget.CustomEditText;

public class TwSetPsdDialog extends BaseCustomDialogFragment implements View.OnClickListener {

    private CustomEditText eltator_input_newpsd;
    private CustomEditText eltator_input_newpsd_again;
    private Button eltator_btn_set_psd;
    private ImageView eltator_iv_close_dia;
    private String uname;
    private String sessionid;
    private ChangePsdCallBack psdCallBack;

    /**
     * The three values are only stored here and read later by toChangePsd; psdCallBack may be null
     * and is checked before use.
     */
    public TwSetPsdDialog(String uname, String sessionid,ChangePsdCallBack psdCallBack) {
        this.uname = uname;
        this.sessionid = sessionid;
        this.psdCallBack = psdCallBack;
    }

    @Override
    public void initView(View view) {
        // Views are looked up by resource name through TwUtils.addRInfo, so these strings must
        // match the ids in the layout.
        eltator_input_newpsd = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_input_newpsd"));
        eltator_input_newpsd_again = (CustomEditText) view.findViewById(TwUtils.addRInfo("id", "eltator_input_newpsd_again"));
        eltator_btn_set_psd = (Button) view.findViewById(TwUtils.addRInfo("id", "eltator_btn_set_psd"));
        eltator_btn_set_psd.setOnClickListener(this);
        eltator_iv_close_dia = (ImageView) view.findViewById(TwUtils.addRInfo("id", "eltator_iv_close_dia"));
        eltator_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks run in order, and the first one that fails shows a toast and returns, so one
        // tap gives at most one message.
        if(view == eltator_btn_set_psd) {
            if (TextUtils.isEmpty(eltator_input_newpsd.getText())) {
                // The hint of the empty field serves as the toast text, so the wording comes from
                // the layout.
                Toast.makeText(getActivity(), eltator_input_newpsd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(eltator_input_newpsd_again.getText())) {
                Toast.makeText(getActivity(), eltator_input_newpsd_again.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both values are compared after trim, so "abc " and "abc" count as equal; the same
            // trimmed text is what gets sent.
            if (!eltator_input_newpsd.getText().toString().trim().equals(eltator_input_newpsd_again.getText().toString().trim())) {
                Toast.makeText(getActivity(), "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            toChangePsd();
        }
        if(view == eltator_iv_close_dia){
            dismiss();
        }
    }

    /**
     * 修改密码
     */
    private void toChangePsd() {
        // Posts action getpwd_mobile_reset with uname, the trimmed new password and phpsessid, and
        // shows a progress dialog on the hosting activity while the request runs.
        TwHttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(true,getActivity())
                .addDo("getpwd_mobile_reset")
                .addParams("uname", uname)
                .addParams("newpwd", eltator_input_newpsd.getText().toString().trim())
                .addParams("phpsessid", sessionid)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData baseData) {
                        Toast.makeText(getActivity(), "密码重置成功", Toast.LENGTH_SHORT).show();
                        // The caller is told of success before dismiss, while the fragment is
                        // still attached.
                        if(psdCallBack!=null){
                            psdCallBack.changePsdSucceed();
                        }
                        dismiss();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public String getLayoutId() {
        // The layout is named by a string rather than an R id, matching the name-based lookups in
        // initView.
        return "eltator_dialog_set_psd";
    }
}
