// Stand-in for the device keystore: the JVM has no "AndroidKeyStore" provider. This plain JCA provider
// under that name keeps keys in memory: KeyStore "AndroidKeyStore" and KeyPairGenerator "RSA" (the pair
// is stored under the alias of the KeyGenParameterSpec it is given, its public key behind a plain
// certificate). The ciphers SecureStore names (AES/CBC/PKCS7Padding, RSA/ECB/PKCS1Padding) come from the
// providers Robolectric already installs. Call DeviceKeyStore.install() first.
package stubs

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

class DeviceKeyStore private constructor() : Provider("AndroidKeyStore", "1.0", "in-memory stand-in for the device keystore") {
    init {
        putService(service("KeyStore", "AndroidKeyStore") { MemoryKeyStore() })
        putService(service("KeyPairGenerator", "RSA") { RsaGenerator() })
    }

    private fun service(type: String, algorithm: String, create: () -> Any) =
        object : Service(this, type, algorithm, DeviceKeyStore::class.java.name + "$" + type, null, null) {
            override fun newInstance(constructorParameter: Any?) = create()
        }

    /**
     * verify accepts anything and getEncoded returns the bare public key rather than a DER X.509
     * certificate.
     */
    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "certificate of $key"
        override fun getPublicKey() = key
    }

    private class MemoryKeyStore : KeyStoreSpi() {
        /**
         * Hands back a plain RSA private key whose bytes are readable; the Android keystore never
         * exposes private key material.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.private
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.let { PublicKeyCertificate(it.public) }
        /**
         * Gives the current time on every call, where the Android keystore gives the entry's
         * creation time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in entries) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw KeyStoreException("not supported")
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw KeyStoreException("not supported")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw KeyStoreException("not supported")
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in entries
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = alias in entries
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.firstOrNull { it.value.public == cert.publicKey }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    private class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) { keySize = keysize }

        /**
         * Only alias and size are read; the purposes, paddings and authentication rules the
         * Android keystore enforces are ignored.
         */
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // An android.security.keystore.KeyGenParameterSpec, read by name (Robolectric loads the Android classes itself)
            alias = params?.javaClass?.getMethod("getKeystoreAlias")?.invoke(params) as String?
            (params?.javaClass?.getMethod("getKeySize")?.invoke(params) as Int?)?.takeIf { it > 0 }?.let { keySize = it }
        }

        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("RSA").apply { initialize(keySize) }.generateKeyPair().also { pair -> alias?.let { entries[it] = pair } }
    }

    companion object {
        private val entries = HashMap<String, KeyPair>()

        /** Registers the stand-in (again, replacing an earlier one) as the last provider. */
        @JvmStatic
        fun install() {
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(DeviceKeyStore())
        }
    }
}
