/*
 * Fades in a splash logo, and when the fade ends checks network availability: with a connection it
 * opens DsmapActivity and closes itself, otherwise it shows a toast, pauses one second and closes.
 */
package duohuo.dsmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import duohuo.dsmap.util.NetWork;

public class WelcomeActivity extends Activity {
	/**
	 * Holds this activity so the anonymous listener can use it as the Context and finish it.
	 */
	Activity me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		me=this;
		View logo=findViewById(R.id.welcomLogo); 
		//动画效果
		Animation animation = AnimationUtils.loadAnimation(me, android.R.anim.fade_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				//判断网络状态
				if(NetWork.isNetworkAvailable(me)){
					//跳转到主界面
					Intent intent = new Intent(me,DsmapActivity.class);
					startActivity(intent);
					// Finishing removes the splash from the back stack, so Back from the main
					// screen does not return here.
					me.finish();
				}else{
					//网络异常提示
					Toast toast = Toast.makeText(me, "网络异常请连接网络", Toast.LENGTH_SHORT);
		        	toast.show();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					me.finish();
				}
				
			}
		});
		
		// The whole navigation hangs on this call, since only onAnimationEnd moves on.
		logo.startAnimation(animation);

	}
}
