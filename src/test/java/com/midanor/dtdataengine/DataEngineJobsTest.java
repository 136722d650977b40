package com.midanor.dtdataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.ImageCodeInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.RegisterWithInfoBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The repositories' calls reach the stand-in server and come back to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class DataEngineJobsTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        mServer = StandInServer.start();
        DataRepository.setDefaultIP("http://127.0.0.1");
        DataRepository.initDataRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Collects one callback, idling the paused main looper until it lands. */
    static class Result<T> implements IRequestCallback<T> {
        T value;
        ErrorMessage error;
        boolean done;

        public void onFetchSuccess(T t) {
            value = t;
            done = true;
        }

        public void onFetchFail(ErrorMessage e) {
            error = e;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private Result<LoginInfo> login(String name, String password) throws InterruptedException {
        UserLogin login = new UserLogin();
        login.setLoginname(name);
        login.setPassword(password);
        login.setType(1);
        Result<LoginInfo> r = new Result<>();
        DataRepository.sRemoteUserDataRepository.login(login, r);
        return r.await();
    }

    @Test
    public void registerThenLogInAndRefuseAWrongPassword() throws Exception {
        Result<CommonInfo> sms = new Result<>();
        DataRepository.sRemoteUserDataRepository.getRegistrationVerificationCode(new VerificationCode("13900001111"), sms);
        assertNotNull(sms.await().value);
        String smsCode = StandInServer.lastCode();
        Result<ImageCodeInfo> image = new Result<>();
        DataRepository.sRemoteUserDataRepository.getRegisterImageCodeInfo(image);
        ImageCodeInfo.DataBean imageCode = image.await().value.getData();

        RegisterWithInfoBody body = new RegisterWithInfoBody();
        body.setAccount("zhangsan01");
        body.setName("张三");
        body.setCardNo("");
        body.setMobile("13900001111");
        body.setCaptcha(smsCode);
        body.setCode(StandInServer.lastCode());
        body.setCodeId(imageCode.getCodeId());
        body.setPasswd("abc12345");
        body.setPasswdConfirm("abc12345");
        Result<CommonInfo> registered = new Result<>();
        DataRepository.sRemoteUserDataRepository.registerWithInfo(body, registered);
        assertTrue(registered.await().value.isSuccess());

        Result<LoginInfo> ok = login("zhangsan01", "abc12345");
        assertTrue(ok.value.isSuccess());
        assertFalse(ok.value.getData().getToken().isEmpty());
        Result<LoginInfo> wrong = login("zhangsan01", "abc99999");
        assertFalse(wrong.value != null && wrong.value.isSuccess());
    }

    @Test
    public void addTwoAddressesAndListThemThenSendAndListAFeedback() throws Exception {
        registerThenLogInAndRefuseAWrongPassword();
        String token = login("zhangsan01", "abc12345").value.getData().getToken();
        for (String name : new String[]{"李四", "王五"}) {
            AddAddress address = new AddAddress();
            address.setToken(token);
            address.setReceiverName(name);
            address.setMobile("13900002222");
            address.setDetails("人民路1号");
            address.setIsDefault("0");
            address.setAddressType("1");
            Result<CommonInfo> added = new Result<>();
            DataRepository.sRemoteUserDataRepository.addAddress(address, added);
            assertTrue(added.await().value.isSuccess());
        }
        Result<AddressInfo> list = new Result<>();
        DataRepository.sRemoteUserDataRepository.getAddress(new Token(token), list);
        assertEquals(2, list.await().value.getData().size());
        assertEquals("王五", list.value.getData().get(1).getReceiverName());

        MultipartBody feedback = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", "页面打不开")
                .addFormDataPart("type", "1")
                .addFormDataPart("image", "shot.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        Result<CommonInfo> sent = new Result<>();
        DataRepository.sRemoteBusinessDataRepository.addFeedback(new ParamInfo<>(false, sent, null), feedback, token);
        assertTrue(sent.await().value.isSuccess());
        Result<FeedbackInfo> feedbacks = new Result<>();
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<>(false, feedbacks, "Feedback"), token, "", 1, 10);
        assertEquals("页面打不开", feedbacks.await().value.getData().getFeedbackDoList().get(0).getContent());
    }
}
