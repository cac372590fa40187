package webview

import app.util.PermissionType

/** The permission sets of the file pickers: the SDK's permission types. */
typealias FilePickerKind = PermissionType
