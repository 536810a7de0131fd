/*
 * Builds TLS trust material that trusts only chains anchored at the two certificates bundled as
 * raw resources. init parses them into an in-memory key store and passes that store to the default
 * trust manager factory. It then publishes the first trust manager and a TLS socket factory built
 * from the same trust managers. Both fields stay null until init succeeds and are null after any
 * failure, so readers must handle null and call init first.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import android.content.Context
import pl.wp.qualano.R
import pl.wp.qualano.util.CrashReporter
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object CertificateProvider {

    var sslSocketFactory: SSLSocketFactory? = null
    var trustManager: X509TrustManager? = null

    // Where we store our approved certificates
    var certificates = mutableListOf<Certificate>()

    fun init(context: Context) {
        try {
            // The creation of a trusted certificate store
            certificates.add(getCertificateForRawFile(context, R.raw.programtv))
            certificates.add(getCertificateForRawFile(context, R.raw.pilotstatic))

            val trustManagers = getTrustManagers()
            // safeGet returns null for an empty array, so an empty result also fails this check
            // and ends in the catch block.
            if (trustManagers.safeGet(0) !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:${trustManagers.contentToString()}")
            }

            // This cast succeeds because the check above has already passed.
            trustManager = getX509TrustManager(trustManagers)
            sslSocketFactory = getSslSocketFactory(trustManagers)
        } catch (exception: Exception) {
            // On failure nothing is pinned; the error is only reported
            sslSocketFactory = null
            trustManager = null
            CrashReporter.report(exception)
        }
    }

    private fun getTrustManagers(): Array<TrustManager> {
        // Create a trust manager that trusts the certificates in our KeyStore
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(getKeyStore())
        return trustManagerFactory.trustManagers
    }

    private fun getKeyStore(): KeyStore {
        // The store lives only in memory; loading with null input creates it empty.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Start from an empty key store and add each certificate as a trusted entry
        keyStore.load(null, null)

        certificates.forEach {
            // The alias is the certificate's hash code as text, so two certificates with equal
            // hash codes share an alias and the later entry replaces the earlier one.
            keyStore.setCertificateEntry(it.hashCode().toString(), it)
        }
        return keyStore
    }

    private fun getCertificateForRawFile(context: Context, rawResourceId: Int): Certificate {
        val inputStream = context.resources.openRawResource(rawResourceId)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // use closes the resource stream even when parsing throws.
        return inputStream.use { certificateFactory.generateCertificate(it) }
    }

    private fun getX509TrustManager(trustManagers: Array<TrustManager>) = trustManagers.safeGet(0) as X509TrustManager

    private fun Array<TrustManager>.safeGet(index: Int) = if (size > index) {
        this[index]
    } else null

    private fun getSslSocketFactory(trustManagers: Array<TrustManager>): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        // No key managers are given, so no client certificate is offered; the null random source
        // lets the provider pick its default.
        sslContext.init(null, trustManagers, null)
        return sslContext.socketFactory
    }
}
