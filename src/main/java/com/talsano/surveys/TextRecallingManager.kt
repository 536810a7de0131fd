/*
 * Replaces recall tags in survey text with a visitor attribute value or the stored answers read
 * through the persistence manager. When nothing usable is found, it uses the fallback text
 * captured in the tag.
 */
package com.talsano.surveys

class TextRecallingManager(private val persistenceManager: LoginView2) {

    fun replaceTags(text: String?): String? {
        // Null, empty and whitespace-only text comes back unchanged, and no regex runs.
        if (text.isNullOrBlank()) return text
        var result: String = text

        // Each tag kind runs over the output of the previous pass, so text that is already
        // replaced is searched again.
        RecallingTag.values().forEach { tag ->
            result = tag.regex.replace(result) { matchResult ->
                resolveReplacement(matchResult, tag)
            }
        }
        return result
    }

    // 统一处理匹配后的替换逻辑
    private fun resolveReplacement(
        matchResult: MatchResult,
        tag: RecallingTag
    ): String {
        // 捕获组2：默认回退文本
        val fallbackText = matchResult.groups[2]?.value ?: ""
        // 捕获组1：答案/属性 ID
        val id = matchResult.groups[1]?.value ?: return fallbackText

        val replacedText: String? = when (tag) {
            RecallingTag.VISITOR -> {
                val attributes = persistenceManager.getVisitorAttribute(id)
                attributes?.value?.takeIf { !it.isBlank() }
            }

            RecallingTag.ANSWER -> {
                // ID 不是数字或读取失败时视为没有答案
                val requestStatus = runCatching { persistenceManager.getAnsweredSurveyStatusRequest(id.toLong()) }
                val answeredStatus = requestStatus.getOrNull()

                // Null answers are dropped and the rest are joined, so A and B give "A, B"; a
                // blank result counts as no answer.
                val texts = answeredStatus?.responses?.mapNotNull { it.answer }?.joinToString(", ")
                texts?.takeIf { !it.isBlank() }
            }
        }

        return replacedText ?: fallbackText
    }

    companion object
}
