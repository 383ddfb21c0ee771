/*
 * Shows the payment confirmation screen opened by SMS.tipSendSMS. The billing details come from
 * the intent extras plus a configuration parsed once into AppContainer, and the screen displays
 * the memo with the fee description. The send button dispatches one charged SMS through SMSUtil,
 * and the back button reports cancellation through SMS.instance.failure. Both buttons close the
 * screen.
 */
package com.system;

import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrevik.sms.utils.AppContainer;
import com.dorrevik.sms.utils.SMSPackInfoUtil;
import com.dorrevik.sms.utils.SMSUtil;
import com.dorrevik.sms.vo.SMSInfoVO;
import com.dorrevik.sms.vo.SMSPayInfoVO;

public class SendSMSActivity extends Activity {

    /** 发送按钮 */
	private Button sendButton; 
	private Button backBtn;
    /** 短信的文本显示区 */
	private TextView msgLabel;
	/** 支付信息对象 */
	private SMSPayInfoVO smsPayInfoVO = null;
	
	/**
	 * 初始化短信SDK的配置信息
	 */
	private void init(){
		// The parsed configuration is kept in static AppContainer.smsInfoVO, so later screens
		// reuse it.
		if(AppContainer.smsInfoVO==null){
			//解析短信配置文件，获取短信配置信息,比较耗时，所以仅仅做一次即可，保存到内存中
	    	InputStream is=getResources().openRawResource(R.raw.dcn);
	    	SMSInfoVO smsInfoVO =SMSPackInfoUtil.paseSMSInfoVO(is);
	    	AppContainer.smsInfoVO = smsInfoVO;
		}
	}
	
	/** 初始化界面 */
    @Override    
    public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
        // init must run before getSMSPayInfo below, which reads AppContainer.smsInfoVO.
        init();
        setContentView(R.layout.sendsms);
        sendButton=(Button)findViewById(R.id.send);    
        backBtn=(Button)findViewById(R.id.backBtn); 
        msgLabel=(TextView)findViewById(R.id.msgLabel);
        //获取Intent传过来的关键参数
        Intent intent = getIntent();
        // getExtras returns null when the activity is started without extras, so it must be opened
        // with the extras that tipSendSMS supplies.
        Bundle bundle = intent.getExtras();
        String cpId = bundle.getString("cpId");
        String gameId = bundle.getString("gameId");
        String actionId = bundle.getString("actionId");
        String eqpId = bundle.getString("eqpId");
        int fee = bundle.getInt("fee");
        String product = bundle.getString("product");
        //将同步获取到的SMSInfoVO，便利的从里面获取到短信支付的信息
        SMSInfoVO smsInfoVO =AppContainer.smsInfoVO;
        smsPayInfoVO = SMSPackInfoUtil.getSMSPayInfo(smsInfoVO , cpId, gameId, actionId, eqpId, fee);
        // The lookup result is used directly, so this combination of codes and fee must exist in
        // the configuration.
        smsPayInfoVO.setProduct(product);
        String tmp=bundle.getString("cpMemo");
        msgLabel.setText(tmp+"\n  " +smsPayInfoVO.getFeeSMSDesc());
        //buttonSend事件的监听
        sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				//设置支付信息到AppContainer中，以便后台获取
				//方便判断一次只发送一条短信
                if (AppContainer.getSMSPayInfoVO() != null) { //上次的流程尚未通知支付状态
                	Toast.makeText(SendSMSActivity.this, "上笔支付未完成，请稍候再试！",Toast.LENGTH_SHORT).show();
                	return;
                }
				//获取要是发送的手机号跟信息
				String myphone=smsPayInfoVO.getMoNum();
				String phone_message=smsPayInfoVO.getFeeSMSContent();
				// The pay info is stored before sending so that the status handling can find it.
				AppContainer.setSmsPayInfoVO(smsPayInfoVO);
				//使用系统默认的短信发送接口发送短信
				SMSUtil.sendSMS(getApplicationContext(), myphone, phone_message,1);
				//自己业务场景来定，直接退出
				finish();
			}
        });
      //backBtn事件的监听
        backBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Clears demand, and for types 0 and 1 leaves paySucceed at "6".
				SMS.instance.failure();
				//自己业务场景来定，直接退出
				finish();
			}
        });
    }
}
