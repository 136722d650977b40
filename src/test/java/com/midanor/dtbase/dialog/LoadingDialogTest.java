package com.midanor.dtbase.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.midanor.dtbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void showsGivenTipOrTheLayoutDefault() {
        LoadingDialog withText = new LoadingDialog(RuntimeEnvironment.getApplication(), "上传中");
        withText.show();
        assertEquals("上传中", ((TextView) withText.findViewById(R.id.tv_tip)).getText().toString());
        LoadingDialog plain = new LoadingDialog(RuntimeEnvironment.getApplication());
        plain.show();
        assertEquals("加载中…", ((TextView) plain.findViewById(R.id.tv_tip)).getText().toString());
    }
}
