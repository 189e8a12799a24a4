package core.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider

/**
 * Adds no members to PackageFragmentProvider; it serves as a distinct type.
 */
interface BuiltInsPackageProvider : PackageFragmentProvider
