/*
 * Shows a full-screen dialog for a received message: its text, the sender's name, and either a
 * formatted amount or a note when there is none. Touching the content closes the dialog. The share
 * button draws the content into a bitmap for the listener and then closes the dialog. The
 * content's width and height are recorded at the first layout pass, and the bitmap capture depends
 * on them.
 */
package com.jalrolix.mocha.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.TextHelper;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.util.Log;

import me.grantland.widget.AutofitTextView;

public class PopupReceiveLixi extends Dialog {
	private static final String TAG = PopupReceiveLixi.class.getSimpleName();

	private View mViewParent;
	private TextView mTvwMsgLixi;
	private AutofitTextView mTvwAmountMoney;
	private TextView mTvwMsgLixiEmpty;
	private RoundLinearLayout mBtnShareFb;
	private TextView mTvwLixiFrom;
	private ApplicationController mApp;
	private BaseSlidingFragmentActivity mActivity;
	private ThreadMessage threadMessage;

	private ReengMessage mReengMessage;
	/**
	 * Content size from the first layout pass; both are zero until then. Bitmap.createBitmap
	 * rejects a zero size, so sharing needs layout to have run.
	 */
	private int width, height;
	private LixiListener mListener;

	public PopupReceiveLixi(BaseSlidingFragmentActivity context, ThreadMessage threadMessage, ReengMessage message, LixiListener listener) {
		super(context, R.style.DialogFullscreen);
		mApp = (ApplicationController) context.getApplication();
		mActivity = context;
		this.threadMessage = threadMessage;
		this.mReengMessage = message;
		this.mListener = listener;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_open_gift_lixi);
		mViewParent = findViewById(R.id.view_parent);
		mTvwMsgLixi = (TextView) findViewById(R.id.tvw_msg_lixi);
		mTvwAmountMoney = (AutofitTextView) findViewById(R.id.tvw_amount_money_lixi);
		mTvwMsgLixiEmpty = (TextView) findViewById(R.id.tvw_msg_lixi_empty);
		mBtnShareFb = (RoundLinearLayout) findViewById(R.id.btn_share_fb);
		mTvwLixiFrom = (TextView) findViewById(R.id.tvw_lixi_from);
		setCloseWhenTouchListener(mViewParent);
		Window window = getWindow();
		if (window != null) {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}

		// Sets texts and visibilities before the first layout, so the recorded size reflects them.
		drawDetail();

		mBtnShareFb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null){
					// The bitmap is built before dismiss, while the views are still attached and
					// laid out.
					mListener.onShare(getBitmapFromView());
				}
				dismiss();
			}
		});


		mViewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed at once so the size comes only from the first layout, not from later
				// passes.
				mViewParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				width = mViewParent.getWidth();
				height = mViewParent.getHeight();
				Log.i(TAG, "width: " + width + " height: " + height);
			}
		});

	}

	/**
	 * Sets a solid background first because RGB_565 stores no alpha. It also hides the share
	 * button and the empty-amount note so they stay out of the image. These view changes are not
	 * reverted, and onClick dismisses the dialog right after.
	 */
	private Bitmap getBitmapFromView() {
		//change Bg before get bitmap
		mViewParent.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.bg_color_gift_lixi));
		mBtnShareFb.setVisibility(View.GONE);
		mTvwMsgLixiEmpty.setVisibility(View.GONE);
		Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(returnedBitmap);
		mViewParent.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * For thread type 1 the name is the sender's contact name, or the raw sender value when no
	 * contact matches; other types use the thread name.
	 */
	private void drawDetail(){
		mTvwMsgLixi.setText(mReengMessage.getContent());
		String name;
		if(this.threadMessage != null){
			if (this.threadMessage.getThreadType() == 1){
				PhoneNumber phone = mApp.getContactBusiness().getPhoneNumberFromNumber(mReengMessage.getSender());
				if (phone != null){
					name = phone.getName();
				} else {
					name = mReengMessage.getSender();
				}
			}else {
				name = this.threadMessage.getThreadName();
			}
			// The amount is read from the message's image URL field. Empty or "0" means no amount:
			// the amount and sender lines are hidden and a note naming the sender is shown
			// instead. Any other value, such as "50000", is formatted and inserted into the unit
			// string.
			if(TextUtils.isEmpty(mReengMessage.getImageUrl()) || "0".equals(mReengMessage.getImageUrl())){
				mTvwAmountMoney.setVisibility(View.GONE);
				mTvwLixiFrom.setVisibility(View.GONE);
				String note = String.format(mApp.getResources().getString(R.string.note_receive_lixi),name);
				mTvwMsgLixiEmpty.setText(note);
				mTvwMsgLixiEmpty.setVisibility(View.VISIBLE);
			}else{
				mTvwAmountMoney.setVisibility(View.VISIBLE);
				mTvwLixiFrom.setVisibility(View.VISIBLE);
				mTvwMsgLixiEmpty.setVisibility(View.GONE);
				String amount =  TextHelper.formatTextDecember(mReengMessage.getImageUrl());
				mTvwAmountMoney.setText(String.format(mActivity.getResources().getString(R.string.unit_vnd),amount));
				mTvwLixiFrom.setText(String.format(mActivity.getResources().getString(R.string.lixi_from),name));
			}
		} else {
			// Without a thread no name is available, so only the message text stays visible.
			Log.e(TAG, "threadMessage null");
			mTvwMsgLixiEmpty.setVisibility(View.GONE);
			mTvwAmountMoney.setVisibility(View.GONE);
			mTvwLixiFrom.setVisibility(View.GONE);
		}
	}

	private void setCloseWhenTouchListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				// Returning false leaves the event unconsumed, so other handling of the touch
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Receives the captured content image when the share button is tapped.
	 */
	public interface LixiListener{
		public void onShare(Bitmap bitmap);

	}
}
