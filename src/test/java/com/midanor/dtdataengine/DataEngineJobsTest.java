/*
 * Calls the static remote repositories in DataRepository directly, each with a Result that
 * collects the callback. await waits until either callback has fired and returns the same Result,
 * so the value can be read in one expression. The test adds two addresses and lists them, then
 * posts a multipart feedback with an image part and lists the feedback back.
 */
package com.midanor.dtdataengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The repositories' calls reach the stand-in server and come back to their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class DataEngineJobsTest extends StandInTestBase {

    /** Collects one callback, idling the paused main looper until it lands. */
    static class Result<T> implements IRequestCallback<T> {
        /**
         * Set only on success; after a failure it stays null.
         */
        T value;
        ErrorMessage error;
        /**
         * Set by both callbacks, so await also ends when the call fails.
         */
        boolean done;

        public void onFetchSuccess(T t) {
            value = t;
            done = true;
        }

        public void onFetchFail(ErrorMessage e) {
            error = e;
            done = true;
        }

        Result<T> await() throws Exception {
            idleUntil(() -> done);
            return this;
        }
    }

    @Test
    public void addTwoAddressesAndListThemThenSendAndListAFeedback() throws Exception {
        String token = login("13900001111");
        // A new Result per address makes each await wait for its own callback, not an earlier one.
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
        // The list keeps the order of adding, so the second entry is the second name added.
        assertEquals("王五", list.value.getData().get(1).getReceiverName());

        // A form body with two text parts and one PNG file part built from three bytes.
        MultipartBody feedback = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", "页面打不开")
                .addFormDataPart("type", "1")
                .addFormDataPart("image", "shot.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        Result<CommonInfo> sent = new Result<>();
        // The callback travels inside ParamInfo here, not as a separate argument.
        DataRepository.sRemoteBusinessDataRepository.addFeedback(new ParamInfo<>(false, sent, null), feedback, token);
        assertTrue(sent.await().value.isSuccess());
        Result<FeedbackInfo> feedbacks = new Result<>();
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<>(false, feedbacks, "Feedback"), token, "", 1, 10);
        // The first entry in the list is the feedback just sent.
        assertEquals("页面打不开", feedbacks.await().value.getData().getFeedbackDoList().get(0).getContent());
    }
}
