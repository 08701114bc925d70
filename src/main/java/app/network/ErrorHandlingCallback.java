/*
 * Records a Retrofit response in a CommonResponse built at construction. A null or non-200
 * response reads the error body, parses it with Gson into an ErrorResponse and stamps it with the
 * HTTP code and the API client type. A 200 response stores the body and, for open-API clients, an
 * account number taken from the IBM-App-User header. The class is abstract and does not implement
 * onFailure, so subclasses must supply it and read commonResponse afterwards.
 */
package app.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;

import jp.co.welvevik.shinsei_bank.domain.entity.api.response.CommonResponse;
import jp.co.welvevik.shinsei_bank.domain.entity.api.response.ErrorResponse;
import jp.co.welvevik.shinsei_bank.domain.value.data.AccountNumberFormat;
import jp.co.welvevik.shinsei_bank.domain.value.data.ErrorHandlingData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ErrorHandlingCallback<T> implements Callback<T> {
    /**
     * Filled by onResponse, which assigns either the error response or the success response on
     * each call. The request-token flag is copied from errorHandlingData in the constructor.
     */
    public CommonResponse<T> commonResponse;
    public ErrorHandlingData errorHandlingData;

    public ErrorHandlingCallback(ErrorHandlingData errorHandlingData2) {
        Intrinsics.checkNotNullParameter(errorHandlingData2, "errorHandlingData");
        this.errorHandlingData = errorHandlingData2;
        CommonResponse<T> commonResponse2 = new CommonResponse<>();
        commonResponse2.setRequestToken(this.errorHandlingData.isRequestToken());
        this.commonResponse = commonResponse2;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<T> call, Response<T> response) {
        ResponseBody errorBody;
        String str;
        // A null response is treated as HTTP code 0 and takes the error path.
        int i = response != null ? response.code() : 0;
        Intrinsics.checkNotNullParameter("ErrorHandlingCallback apiClientType:" + this.errorHandlingData.getApiClientType(), "message");
        Intrinsics.checkNotNullParameter("ErrorHandlingCallback httpCode:" + i, "message");
        // Only exactly 200 counts as success; every other code, including other 2xx codes, is
        // handled as an error.
        if (response == null || i != 200) {
            if (response == null || (errorBody = response.errorBody()) == null) {
                str = "";
            } else {
                try {
                    // string() closes the body on both paths, so it is released either way.
                    str = errorBody.string();
                } catch (IOException th) {
                    // A read failure escapes onResponse as an unchecked exception, leaving
                    // commonResponse without an error response.
                    throw new UncheckedIOException(th);
                }
                if (str == null) {
                    str = "";
                }
            }
            CommonResponse<T> commonResponse2 = this.commonResponse;
            ErrorResponse errorResponse = null;
            try {
                // Gson returns null for an empty body, which the check below replaces with an
                // empty ErrorResponse. Malformed JSON is caught and also yields an empty one.
                errorResponse = new Gson().fromJson(str, ErrorResponse.class);
            } catch (JsonSyntaxException e) {
                Intrinsics.checkNotNullParameter(e, "throwable");
                String stackTraceString = Log.getStackTraceString(e);
                Intrinsics.checkNotNullExpressionValue(stackTraceString, "Log.getStackTraceString(throwable)");
                Intrinsics.checkNotNullParameter(stackTraceString, "message");
                errorResponse = new ErrorResponse();
            }
            commonResponse2.setErrorResponse(errorResponse);
            if (this.commonResponse.getErrorResponse() == null) {
                this.commonResponse.setErrorResponse(new ErrorResponse());
            }
            ErrorResponse errorResponse2 = this.commonResponse.getErrorResponse();
            if (errorResponse2 != null) {
                // The code is stamped even when it is 0, so a missing response can be told apart
                // from an HTTP error.
                errorResponse2.setHttpResponseCode(i);
                errorResponse2.setApiClientType(this.errorHandlingData.getApiClientType());
            }
            Intrinsics.checkNotNullParameter("ErrorHandlingCallback commonResponse.isRequestToken:" + this.commonResponse.isRequestToken(), "message");
            Intrinsics.checkNotNullParameter("ErrorHandlingCallback commonResponse.errorResponse:" + this.commonResponse.getErrorResponse(), "message");
            return;
        }
        if (this.errorHandlingData.getApiClientType().isOpenApi()) {
            String appUser = response.headers().get("IBM-App-User");
            if (appUser != null) {
                // IntRange(0, 9) is inclusive, so this takes the first ten characters. A header
                // shorter than ten characters throws StringIndexOutOfBoundsException.
                AccountNumberFormat accountNumberFormat = new AccountNumberFormat(StringsKt.substring(appUser, new IntRange(0, 9)));
                this.commonResponse.setPidAccountNumber(accountNumberFormat);
            }
        }
        // The body may be null, and it is stored as is.
        this.commonResponse.setSuccessResponse(response.body());
        Intrinsics.checkNotNullParameter("ErrorHandlingCallback commonResponse.successResponse:" + this.commonResponse.getSuccessResponse(), "message");
    }
}
