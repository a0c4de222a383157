package com.tuya.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Resources;

import com.tuya.smart.dynamic.resource.configuration.ConfigCenterHelper;
import com.tuya.smart.dynamic.string.LanguageTransformer;

/**
 * The base context's resources, except that a string whose entry name the repository holds for
 * the current language (and ConfigCenterHelper does not exclude) comes from the repository.
 */
class TyResources extends Resources {
    private final StringRepository stringRepository;
    private final DynamicResource.ResourceLoader resourceLoader;

    TyResources(Context base, StringRepository stringRepository, DynamicResource.ResourceLoader resourceLoader) {
        // The base context's class loader (not the system one) inflates drawables named by class,
        // and the base resources' implementation serves every value this class does not override.
        super(base.getClassLoader());
        setImpl(base.getResources().getImpl());
        this.stringRepository = stringRepository;
        this.resourceLoader = resourceLoader;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        String entryName = getResourceEntryName(id);
        if (!ConfigCenterHelper.ignoreKeyEntryName(entryName)) {
            String language = LanguageTransformer.getTransformLanguage();
            if (resourceLoader != null && !stringRepository.hasLanguage(language)) {
                stringRepository.setStrings(language, resourceLoader.loadStrings(language));
            }
            String value = stringRepository.getString(language, entryName);
            if (value != null) {
                return value;
            }
        }
        return super.getText(id);
    }
}
