/*
 * Declares SurveyPointStore, an interface with no members for classes to implement.
 */
package app.survey.point

interface SurveyPointStore
