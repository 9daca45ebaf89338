package com.dorbebex.research.library.widget.dialog

/** The title-and-button dialog under the name the child-mode tasks use. */
typealias CommonTitleAndButtomDialog = CommonTitleAndBottomDialog
