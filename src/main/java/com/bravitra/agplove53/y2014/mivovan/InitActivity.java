package com.bravitra.agplove53.y2014.mivovan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.mivovan.handlers.InitActivityClickListener;
import app.mivovan.handlers.InitActivityConsentListener;
import base.BaseActivity;

/** The launcher's first screen: asks for consent once, then always goes on to MainActivity. */
public class InitActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean("B_INIT_CONSENT", false)) {
			onConfirm();
			return;
		}
		new AlertDialog.Builder(this)
				.setMessage(R.string.msg_init_consent)
				.setCancelable(false)
				.setPositiveButton(R.string.msg_agree, new InitActivityConsentListener(this))
				.show();
	}

	/** Stores the answer and confirms it; the confirmation's button goes on through onConfirm. */
	public static void setConsent(InitActivity activity, boolean consent) {
		activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putBoolean("B_INIT_CONSENT", consent).apply();
		new AlertDialog.Builder(activity)
				.setMessage(R.string.msg_init_confirm)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new InitActivityClickListener(activity))
				.show();
	}

	public void onConfirm() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
