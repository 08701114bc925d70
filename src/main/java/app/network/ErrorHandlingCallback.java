package app.network;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;

import kotlin.text.StringsKt__IndentKt;

import app.api.request.AnimatorUtils;

import n.r.b.Intrinsics;

import p.ResponseBody;
import p.j0.Util;

import q.BufferedSource;

import r.Call;
import r.Callback;
import r.Response;

/**
 * Fills one commonResponse per callback, either with the success body or with an ErrorResponse.
 * The success path does not reset an errorResponse set earlier.
 */
public abstract class ErrorHandlingCallback<T> implements Callback<T> {
    public CommonResponse<T> commonResponse;
    public ErrorHandlingData errorHandlingData;

    public ErrorHandlingCallback(ErrorHandlingData errorHandlingData2) {
        Intrinsics.e(errorHandlingData2, "errorHandlingData");
        this.errorHandlingData = errorHandlingData2;
        CommonResponse<T> commonResponse2 = new CommonResponse<>(null, null, false, null, 15, null);
        commonResponse2.setRequestToken(this.errorHandlingData.isRequestToken());
        this.commonResponse = commonResponse2;
    }

    @Override // r.Callback
    public void onResponse(Call<T> call, Response<T> response) {
        ResponseBody errorBody;
        String str;
        // A null response is treated as code 0 and takes the error path.
        int i = response != null ? response.a.i : 0;
        Intrinsics.e("ErrorHandlingCallback apiClientType:" + this.errorHandlingData.getApiClientType(), "message");
        Intrinsics.e("ErrorHandlingCallback httpCode:" + i, "message");
        // Only exactly 200 counts as success; 201 or 204 also take the error path.
        if (response == null || i != 200) {
            if (response == null || (errorBody = response.c) == null) {
                str = "";
            } else {
                BufferedSource source = errorBody.j();
                try {
                    str = source.M(Util.r(source, errorBody.a()));
                } catch (Throwable th) {
                    // Close the source while keeping the original failure
                    AnimatorUtils.AnimatorStateUtils.v(source, th);
                    throw th;
                }
                // The source is closed on the success path too, so it is released either way.
                AnimatorUtils.AnimatorStateUtils.v(source, null);
                if (str == null) {
                    str = "";
                }
            }
            CommonResponse<T> commonResponse2 = this.commonResponse;
            ErrorResponse errorResponse = null;
            try {
                errorResponse = new l.c.b.i().b(str, ErrorResponse.class);
            } catch (JsonSyntaxException e) {
                Intrinsics.e(e, "throwable");
                String stackTraceString = Log.getStackTraceString(e);
                Intrinsics.d(stackTraceString, "Log.getStackTraceString(throwable)");
                Intrinsics.e(stackTraceString, "message");
                errorResponse = new ErrorResponse(null, null, null, null, null, null, null, null, 255, null);
            }
            commonResponse2.setErrorResponse(errorResponse);
            if (this.commonResponse.getErrorResponse() == null) {
                this.commonResponse.setErrorResponse(new ErrorResponse(null, null, null, null, null, null, null, null, 255, null));
            }
            ErrorResponse errorResponse2 = this.commonResponse.getErrorResponse();
            // The HTTP code and client type are always stamped on, so a missing response (0) can
            // be told apart from a server status.
            if (errorResponse2 != null) {
                errorResponse2.setHttpResponseCode(i);
                errorResponse2.setApiClientType(this.errorHandlingData.getApiClientType());
            }
            Intrinsics.e("ErrorHandlingCallback commonResponse.isRequestToken:" + this.commonResponse.isRequestToken(), "message");
            Intrinsics.e("ErrorHandlingCallback commonResponse.errorResponse:" + this.commonResponse.getErrorResponse(), "message");
            return;
        }
        // Only for open-API clients, and only when the IBM-App-User header is present, does part
        // of its value become the account number. Otherwise the earlier value stays.
        if (this.errorHandlingData.getApiClientType().isOpenApi()) {
            String appUser = response.a.k.a("IBM-App-User");
            if (appUser != null) {
                AccountNumberFormat accountNumberFormat = new AccountNumberFormat(StringsKt__IndentKt.F(appUser, new n.t.c(0, 9)));
                this.commonResponse.setPidAccountNumber(accountNumberFormat);
            }
        }
        // Stored as is, even when the body is null.
        this.commonResponse.setSuccessResponse(response.b);
        Intrinsics.e("ErrorHandlingCallback commonResponse.successResponse:" + this.commonResponse.getSuccessResponse(), "message");
    }
}
