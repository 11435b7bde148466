package com.norrilia.app.xlyz.entity;

import java.io.Serializable;

/**
 * 目录列表
 */

public class MyLinesBeen implements Serializable {
}
