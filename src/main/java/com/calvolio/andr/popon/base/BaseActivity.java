package com.calvolio.andr.popon.base;

public class BaseActivity extends com.calvolio.andr.corelib.base.BaseActivity {
}
