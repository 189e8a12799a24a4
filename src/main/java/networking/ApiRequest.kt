/*
 * Groups the options that the repository calls take with each request.
 */
package networking

class ApiRequest {
    /**
     * The key and connected account a request is made with.
     */
    data class Options(
        val apiKey: String,
        val stripeAccount: String?
    )
}
