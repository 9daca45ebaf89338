/*
 * Subclasses FileProvider unchanged, adding no members or overrides of its own.
 */
package com.dorbebex.research.module.rn.provider

import androidx.core.content.FileProvider

class PicturesFileProvider : FileProvider()
