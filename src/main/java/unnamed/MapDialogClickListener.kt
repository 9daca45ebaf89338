package unnamed

/** The member page's request the map picker answers: the place (WebLaunchParams) to open in the chosen map app. */
interface MapDialogClickListener
