/*
 * Sets no layout of its own; onCreate only hands this activity to a ScheduleSortObserver through
 * initAds.
 */
package com.bravitra.agplove53.y2014.mivovan;

import android.os.Bundle;

import app.mivovan.handlers.ScheduleSortObserver;
import base.BaseActivity;

public class ScheduleSort extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAds(new ScheduleSortObserver(this));
	}
}
