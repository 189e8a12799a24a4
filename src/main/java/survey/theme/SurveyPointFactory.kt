/*
 * Joins theme selection and question creation in one interface, which SurveyThemeQuestionFactory
 * implements.
 */
package survey.theme

internal interface SurveyPointFactory : ThemeAware, QuestionFactory
