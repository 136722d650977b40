// Stands in for the transformer base of the published view-pager-transforms library, which is
// served (com.ToxicBakery.viewpager.transforms:view-pager-transforms) under its own package: this
// class only puts that base under the package the project's transformers extend it from.
package com.midanor.dtuniversalbanner.transform;

public abstract class ABaseTransformer extends com.ToxicBakery.viewpager.transforms.ABaseTransformer {
}
