/*
 * Contract for stored application data that carries a Version and can encrypt and decrypt its own
 * contents using an Android Context. It is Serializable through ApplicationData.
 */
package jp.co.welvevik.shinsei_bank.domain.entity.store;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import jp.co.welvevik.shinsei_bank.domain.value.data.Version;

import org.json.JSONException;

public interface Storable extends ApplicationData {

    Version getVersion();

    void setVersion(Version version);

    void onLoaded(Version version);

    /**
     * Declares only JSONException, so any checked cryptographic failure here must be handled
     * inside the implementation or wrapped in an unchecked exception.
     */
    void encrypt(Context context) throws JSONException;

    /**
     * Callers must handle key store, key recovery and cipher failures as well as malformed JSON.
     */
    void decrypt(Context context) throws
            JSONException,
            InvalidAlgorithmParameterException,
            InvalidKeyException,
            KeyStoreException,
            NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException,
            UnrecoverableKeyException,
            BadPaddingException,
            IllegalBlockSizeException;
}
