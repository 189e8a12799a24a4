package com.talsano.surveys.infrastructure.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.talsano.surveys.entities.survey.audience.NetworkAudienceFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceKnownUserFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceLocaleFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudiencePlatformFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceScreenOrientationFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceUserFilter
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings

/**
 * The API names the kind of each point, question settings and audience filter in its "type" field.
 */
internal fun Moshi.Builder.addNetworkTypes(): Moshi.Builder = this
    .add(
        PolymorphicJsonAdapterFactory.of(SurveyPoint::class.java, "type")
            .withSubtype(SurveyQuestionSurveyPoint::class.java, "question")
            .withSubtype(SurveyNpsSurveyPoint::class.java, "nps")
            .withSubtype(SurveyFormSurveyPoint::class.java, "form")
            .withSubtype(SurveyCtaSurveyPoint::class.java, "cta")
    )
    .add(
        PolymorphicJsonAdapterFactory.of(SurveyQuestionPointSettings::class.java, "type")
            .withSubtype(SurveyPointSingleSettings::class.java, "single")
            .withSubtype(SurveyPointMultipleSettings::class.java, "multiple")
            .withSubtype(SurveyPointSmileyScaleSettings::class.java, "smiley_scale")
            .withSubtype(SurveyPointNumericalSettings::class.java, "numerical_scale")
            .withSubtype(SurveyPointTextSettings::class.java, "text")
            .withSubtype(SurveyPointDateSettings::class.java, "date")
    )
    .add(
        PolymorphicJsonAdapterFactory.of(NetworkAudienceFilter::class.java, "type")
            .withSubtype(NetworkAudienceLocaleFilter::class.java, "locale")
            .withSubtype(NetworkAudienceKnownUserFilter::class.java, "known_user")
            .withSubtype(NetworkAudiencePlatformFilter::class.java, "platform")
            .withSubtype(NetworkAudienceScreenOrientationFilter::class.java, "screen_orientation")
            .withSubtype(NetworkAudienceUserFilter.StringAttribute::class.java, "string_attribute")
            .withSubtype(NetworkAudienceUserFilter.NumberAttribute::class.java, "number_attribute")
            .withSubtype(NetworkAudienceUserFilter.BooleanAttribute::class.java, "boolean_attribute")
            .withSubtype(NetworkAudienceUserFilter.DateTimeAttribute::class.java, "date_time_attribute")
            .withSubtype(NetworkAudienceUserFilter.TimeIntervalAttribute::class.java, "time_interval_attribute")
    )
