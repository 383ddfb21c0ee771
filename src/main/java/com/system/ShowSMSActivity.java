package com.system;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrevik.sms.utils.AppContainer;
import com.dorrevik.sms.utils.SMSUtil;
import com.dorrevik.sms.vo.SMSInfoVO;
import com.dorrevik.sms.vo.SMSPayInfoVO;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShowSMSActivity extends Activity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.showsms);

        final TextView massageContent = (TextView) this.findViewById(R.id.massage);
        final Bundle bundle = this.getIntent().getExtras();
        final String conetnt = (String) bundle.get("SMSContent");
        massageContent.setText(conetnt);

        final String sender = (String) bundle.get("sender");

        final Button replyButton = (Button) this.findViewById(R.id.reply_button);

        final SMSInfoVO smsInfoVO = AppContainer.smsInfoVO;

        if (sender.endsWith(smsInfoVO.getMoNum())) {
            AppContainer.finishPay();
            replyButton.setVisibility(View.INVISIBLE);
        } else {
            final SMSPayInfoVO smsPayInfoVO = AppContainer.getSMSPayInfoVO();
            String tmpStr;
            Pattern pattern;
            Matcher matcher;
            tmpStr = "确认支付请回复数字";
            if (conetnt.indexOf(tmpStr) != -1) {
                pattern = Pattern.compile("(.*)费用(.)?(\\d{1,})元(.*)$", Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(conetnt);
                if (matcher.matches()) {
                    massageContent.setText("回复即同意向10658008发送短信完成支付并" + smsPayInfoVO.getProduct()
                            + "，费用为" + matcher.group(3) + "元。客服：4000000000");
                }
                final int len = tmpStr.length();
                final int start = conetnt.indexOf(tmpStr) + len;
                // A text that ends before the 3-character code offers no reply.
                final int end = Math.min(start + 3, conetnt.length());
                replyButton.setVisibility(end == start + 3 ? View.VISIBLE : View.INVISIBLE);
                final String reply = conetnt.substring(start, end);
                replyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SMSUtil.sendSMS(getApplicationContext(), sender, reply, 2);
                        SMS.instance.purchase();
                        finish();
                    }
                });
            } else {
                replyButton.setVisibility(View.INVISIBLE);
                pattern = Pattern.compile("通信账户支付(\\d{1,})元(.*)$", Pattern.CASE_INSENSITIVE);
                matcher = pattern.matcher(conetnt);
                if (matcher.matches()) {
                    massageContent.setText("感谢您使用通信账户支付服务，" + smsPayInfoVO.getProduct()
                            + "成功，费用为" + matcher.group(1) + "元。客服：4000000000");
                } else {
                    SMS.instance.failure();
                    finish();
                }
                AppContainer.finishPay();
            }
        }
        final Button quitButton = (Button) this.findViewById(R.id.quit_button);
        quitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SMS.instance.failure();
                AppContainer.finishPay();
                finish();
            }
        });
    }
}
