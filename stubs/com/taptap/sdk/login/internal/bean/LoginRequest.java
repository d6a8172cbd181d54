/* STAND-IN for the TapTap SDK (closed, not served): one sign-in request (OAuth code flow with PKCE). */
package com.taptap.sdk.login.internal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginRequest implements Parcelable {
    public final String[] scopes;
    public final String state;
    public final String codeVerifier;
    public final String codeChallengeMethod;
    public final boolean preApproved;
    /** JSON with the tracking "session_id". */
    public final String trackInfo;
    /** The SDK's user agent, sent as X-SDK-UA. */
    public final String info;
    public final String phoneVerifyToken;
    public final String preferredLoginType;

    public LoginRequest(String[] scopes, String state, String codeVerifier, String codeChallengeMethod,
                        boolean preApproved, String trackInfo, String info, String phoneVerifyToken,
                        String preferredLoginType) {
        this.scopes = scopes;
        this.state = state;
        this.codeVerifier = codeVerifier;
        this.codeChallengeMethod = codeChallengeMethod;
        this.preApproved = preApproved;
        this.trackInfo = trackInfo;
        this.info = info;
        this.phoneVerifyToken = phoneVerifyToken;
        this.preferredLoginType = preferredLoginType;
    }

    protected LoginRequest(Parcel in) {
        this(in.createStringArray(), in.readString(), in.readString(), in.readString(), in.readInt() == 1,
                in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(scopes);
        dest.writeString(state);
        dest.writeString(codeVerifier);
        dest.writeString(codeChallengeMethod);
        dest.writeInt(preApproved ? 1 : 0);
        dest.writeString(trackInfo);
        dest.writeString(info);
        dest.writeString(phoneVerifyToken);
        dest.writeString(preferredLoginType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginRequest> CREATOR = new Creator<LoginRequest>() {
        @Override
        public LoginRequest createFromParcel(Parcel in) {
            return new LoginRequest(in);
        }

        @Override
        public LoginRequest[] newArray(int size) {
            return new LoginRequest[size];
        }
    };
}
