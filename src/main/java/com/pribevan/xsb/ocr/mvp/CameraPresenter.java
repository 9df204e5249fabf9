package com.pribevan.xsb.ocr.mvp;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/** Sends a scanned picture (JPEG, Base64) to the page's collect address; the answer is request 1's. */
public class CameraPresenter extends IBasePresenter<IBaseView> {

    public interface OcrApi {
        /** The address the page was opened with; params: the page's api_params. */
        @POST("%s")
        BaseTask<RT<OcrResponse>> getOcrResult(String url, OcrRequest request);
    }

    public static class OcrRequest {
        public String image;
        public String params;
    }

    public void getOrcResult(String base64, String apiUrl, String apiParams) {
        OcrRequest request = new OcrRequest();
        request.image = base64;
        request.params = apiParams;
        getHttpData(CreateTaskFactory.createService(OcrApi.class).getOcrResult(apiUrl, request), 1);
    }
}
