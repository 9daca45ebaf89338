package unnamed

import com.dorbebex.research.R

/** The agreement names that the sign and update dialogs put into their texts and link. */
object TimeUtils {
    /** The app's user agreement, named as the consent text names it. */
    fun getUserAgreementName(): String =
        ResourceUtils.getString2(R.string.protocol_updated_agreement, ResourceUtils.getString2(R.string.honor_research_app_name))

    /** The app's privacy statement, named as the consent text names it. */
    fun getPrivacyStatementName(): String =
        ResourceUtils.getString2(R.string.user_agreement_title_new, ResourceUtils.getString2(R.string.honor_research_app_name))

    /** The user agreement of the research project [projectId]. */
    fun agreementName(projectId: String): String = ResourceUtils.getString2(R.string.project_user_agreement_name)

    /** The privacy statement of the research project [projectId]. */
    fun privacyName(projectId: String): String = ResourceUtils.getString2(R.string.project_privacy_statement_name)
}
