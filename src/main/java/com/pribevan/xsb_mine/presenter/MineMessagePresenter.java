/*
 * Turns a message kind and page number into the matching list call, and sends deletions. Each call
 * builds a new MinePageRequest, so the caller keeps the page number. The load type travels with a
 * list request and the message with a delete, so the result methods get them back alongside the
 * response.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_mine.bean.MessageItemEnum;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.utils.ApiUtil;

/**
 * The message lists: a page of one kind of message (request code 0, with its LoadType) and deleting a
 * message (request code 1, with the message).
 */
public class MineMessagePresenter extends IBasePresenter<IBaseView> {
    public static final int REQUEST_LIST = 0;
    public static final int REQUEST_DELETE = 1;

    public void loadMessages(MessageItemEnum kind, int current, LoadType loadType) {
        MinePageRequest request = new MinePageRequest();
        request.current = current;
        switch (kind) {
            case HOT:
                getHttpData(ApiUtil.api().getPushNotifies(request), loadType, REQUEST_LIST);
                break;
            case FORUM:
                getHttpData(ApiUtil.api().getThreadDynamics(request), loadType, REQUEST_LIST);
                break;
            default:
                // NEWS and SYSTEM share one endpoint and are told apart by message_type; any kind
                // other than HOT, FORUM and NEWS is sent as "system".
                request.message_type = kind == MessageItemEnum.NEWS ? "news" : "system";
                getHttpData(ApiUtil.api().getDynamicNotices(request), loadType, REQUEST_LIST);
                break;
        }
    }

    public void deleteMessage(MessageWrapper message) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.id = message.id;
        getHttpData(ApiUtil.api().deleteDynamic(request), message, REQUEST_DELETE);
    }
}
