/*
 * Builds an https URL bucket.host/name from an endpoint, and an http endpoint is upgraded to
 * https.
 */
package app.ui2

object BucketUrlBuilder {

    /**
     * 根据 bucket, endpoint, name 组合生成 URL。
     */
    fun buildBucketUrl(bucketName: String, endpoint: String, name: String): String {
        if(endpoint.contains("http://")) {
            return "https://$bucketName.${endpoint.replace("http://", "")}/$name"
        }
        else if(endpoint.contains("https://")) {
            return "https://$bucketName.${endpoint.replace("https://", "")}/$name"
        }
        // Endpoints with neither scheme return an empty string.
        return ""
    }
}
