/*
 * Callback with one method for each choice: talent or technical.
 */
package tech.alsanex.callback

interface ChoiceCallBack {
    fun onTalentChoice()
    fun onTechnicalChoice()
}
