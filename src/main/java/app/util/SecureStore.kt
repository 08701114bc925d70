/*
 * Encrypts and decrypts strings with AES-CBC under one 256-bit AES key. That key is stored in the
 * private preferences file "system", wrapped by an RSA key pair kept in the Android Keystore under
 * cipher_key_alias. Before each use, encrypt and decrypt make sure the wrapped key exists and then
 * unwrap it with the Keystore private key. The output is Base64 of a JSON object that holds the
 * Base64 IV as value1 and the Base64 ciphertext as value2.
 */
package app.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.KeyPairGenerator
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

class SecureStore {
    companion object {
        val NULL_INSTANCE: SecureStore? = null
        /**
         * The Keystore is loaded once, when the companion is first used, and every method below
         * shares it.
         */
        val keyStore: KeyStore =
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        fun ensureKey(
            context: Context?,
            keyAlias: String
        ) {
            // The pair is created only when the alias is missing, so later calls reuse the same
            // Keystore key.
            if (!keyStore.containsAlias(keyAlias)) {
                val kpGenerator =
                    KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_RSA,
                        "AndroidKeyStore"
                    )
                kpGenerator.initialize(
                    KeyGenParameterSpec.Builder(
                        keyAlias,
                        KeyProperties.PURPOSE_DECRYPT
                    )
                        .setDigests(
                            KeyProperties.DIGEST_SHA256,
                            KeyProperties.DIGEST_SHA512
                        )
                        .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
                        ).build()
                )
                kpGenerator.generateKeyPair()
            }
        }

        fun decrypt(
            context: Context,
            encryptedData: String?
        ): String {
            // Null or empty input returns an empty string without touching any key.
            if (encryptedData.isNullOrEmpty()) return ""
            ensureMasterKey(context)
            val sKey = loadMasterKey(context)

            // The input is unpacked in the reverse order of encrypt: Base64, then JSON, then the
            // two Base64 fields. Malformed input throws, and so do cipher failures, because
            // decrypt does not catch them.
            val json = JSONObject(String(Base64.decode(encryptedData, Base64.NO_WRAP)))
            val iv = Base64.decode(json.getString("value1"), Base64.NO_WRAP)
            val encValue = Base64.decode(json.getString("value2"), Base64.NO_WRAP)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, sKey, ivParameterSpec)

            // PKCS7 padding is stripped here, so 16 bytes of ciphertext can decode to a 5-byte
            // string such as "hello".
            val decrypted = cipher.doFinal(encValue)
            return String(decrypted)
        }

        fun encrypt(
            context: Context,
            rawData: String?
        ): String {
            try {
                if (rawData.isNullOrEmpty()) return ""
                ensureMasterKey(context)
                val sKey = loadMasterKey(context)

                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                // No IV is passed, so the cipher creates one; it is read back from cipher.iv and
                // stored next to the ciphertext.
                cipher.init(Cipher.ENCRYPT_MODE, sKey)

                // Example: a 5-byte UTF-8 string pads to 16 bytes of ciphertext and a 20-byte
                // string pads to 32, while the 16-byte IV becomes 24 Base64 characters.
                val encrypted = cipher.doFinal(rawData.toByteArray())

                val json = JSONObject().apply {
                    put(
                        "value1",
                        Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
                    )
                    put(
                        "value2",
                        Base64.encodeToString(encrypted, Base64.NO_WRAP)
                    )
                }
                return Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)
            } catch (e: GeneralSecurityException) {
                // Security failures reach the caller as an unchecked RuntimeException that wraps
                // the cause.
                throw RuntimeException(e)
            }
        }

        fun ensureMasterKey(context: Context?) {
            val prefs =
                context?.getSharedPreferences("system", Context.MODE_PRIVATE)
            // With a context, this returns at once when the wrapped key is already stored, so the
            // AES key is generated only the first time.
            if (prefs != null && prefs.contains("value")) return
            val keyAlias = "cipher_key_alias"
            ensureKey(context, keyAlias)
            val rsaPublicKey = keyStore.getCertificate(
                keyAlias
            )?.publicKey
            val keyGenerator = KeyGenerator.getInstance("AES")
            // The raw 32-byte key is encrypted with the RSA public key using PKCS#1 padding, so
            // only the Keystore private key can unwrap it.
            keyGenerator.init(256)
            val aesKey = keyGenerator.generateKey()
            val aesRawKey = aesKey.encoded
            val cipher = Cipher.getInstance(
                "RSA/ECB/PKCS1Padding"
            )
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
            val encryptedKey = cipher.doFinal(aesRawKey)
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the loadMasterKey call that follows sees the new value.
            prefs?.edit()?.putString(
                "value",
                Base64.encodeToString(encryptedKey, Base64.NO_WRAP)
            )?.apply()
        }

        fun loadMasterKey(context: Context?): SecretKeySpec {
            val keyAlias = "cipher_key_alias"
            ensureKey(context, keyAlias)
            val privateKey = keyStore.getKey(keyAlias, null)
            val valueBase64 =
                context?.getSharedPreferences("system", Context.MODE_PRIVATE)
                    ?.getString("value", "") ?: ""
            val encryptedKey = Base64.decode(valueBase64, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(
                "RSA/ECB/PKCS1Padding"
            )
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            // Unwrapping returns the raw AES key bytes, which are wrapped as a SecretKeySpec for
            // the ciphers above; this unwrapping runs again on every encrypt and decrypt call.
            val rawKey = cipher.doFinal(encryptedKey)
            return SecretKeySpec(rawKey, "AES")
        }
    }
}
