package com.norterex.bike.utils.services;

// 定位服务
public class LocService{

}
